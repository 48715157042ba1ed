#!/bin/sh
# Turns the unpacked AARs into what javac and Robolectric need: R classes for every package the
# code reads R from and a resource package made by Debian's aapt, and the AARs' classes beside
# the project's own.
set -e
T=target
for a in "$T"/aars/*.aar; do n=$(basename "$a" .aar); mkdir -p "$T/aar/$n"; unzip -qo "$a" -d "$T/aar/$n"; done
RES=""
for d in "$T"/aar/*/res; do [ -d "$d" ] && RES="$RES -S $d"; done
PKGS=$(for m in "$T"/aar/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m"; done | sort -u | tr '\n' ':')
OWN=mobi.alriro.common:mobi.alriro.newsticker:midatix.github.com.diy_sticker:com.example.adjustmodle:mobi.alriro.lib.res
mkdir -p "$T/generated-sources/r" "$T/classes"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res $RES $( [ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$OWN:${PKGS%:}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
for j in "$T"/aar/*/classes.jar; do unzip -qo "$j" -d "$T/classes"; done
