package mobi.alriro.common.application;

import android.app.Application;

public class FotoCollageApplication extends Application {
}
