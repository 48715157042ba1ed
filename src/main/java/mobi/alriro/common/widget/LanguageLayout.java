/*
 * Builds one row per entry of language_names at construction, pairing each with the code at the
 * same index of language_codes. A tap calls apply, which sets the default locale and updates two
 * Resources, then asks the listener from setRestar to restart.
 */
package mobi.alriro.common.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import mobi.alriro.common.R;

/**
 * Overlay listing the languages: a choice becomes the app's locale, then the listener restarts the
 * screen so that it shows in that language.
 */
public class LanguageLayout extends FrameLayout {

    public interface RestartListener {
        void restart();
    }

    private RestartListener restartListener;

    public LanguageLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_language, this, true);
        LinearLayout list = findViewById(R.id.language_list);
        String[] names = getResources().getStringArray(R.array.language_names);
        final String[] codes = getResources().getStringArray(R.array.language_codes);
        // Only the language part is compared, so for an en_US default the row whose code is "en"
        // starts selected.
        String current = Locale.getDefault().getLanguage();
        for (int i = 0; i < names.length; i++) {
            // codes needs at least as many entries as names, since index i pairs them.
            final String code = codes[i];
            TextView row = (TextView) LayoutInflater.from(context).inflate(R.layout.item_language, list, false);
            row.setText(names[i]);
            row.setSelected(code.equals(current));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    apply(new Locale(code));
                    // Without a listener the locale still changes, but the screen already shown
                    // keeps its old text.
                    if (restartListener != null) {
                        restartListener.restart();
                    }
                }
            });
            list.addView(row);
        }
    }

    private void apply(Locale locale) {
        Locale.setDefault(locale);
        // Both the application's and this view's Resources are updated, so strings fetched through
        // either context come out in the new language.
        for (Resources resources : new Resources[]{getContext().getApplicationContext().getResources(), getResources()}) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }

    public void setRestar(RestartListener restartListener) {
        this.restartListener = restartListener;
    }
}
