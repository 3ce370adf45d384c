#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the Android libraries (AARs and androidx jars copied to target/libs)
# onto the class path, then builds the resource table and every R class with Debian's aapt.
# The app's own R stays the committed src/main/java/sa/talrolor/iStoria/R.java (ids pinned by res/values/public.xml).
set -euo pipefail
cd target
rm -rf aar gen && mkdir -p aar gen classes test-classes
res=() packages=()
for lib in libs/*.aar libs/test/*.aar; do
    dir=aar/$(basename "$lib" .aar) out=classes
    [[ $lib == libs/test/* ]] && out=test-classes
    unzip -qo "$lib" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out"; done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ]; then
        # What Debian's aapt 1 and its API 29 framework can't read is rewritten to plain equivalents; the system
        # palette (from the wallpaper on a device) becomes greys of the same tone, 0 white to 1000 black.
        find "$dir/res" -name '*.xml' -exec perl -pi -e '
            s|<id name="([^"]*)"\s*/>|<item type="id" name="$1"/>|g;
            s|<attr name="android:lStar"\s*/>|<attr format="float" name="android_lStar"/>|g;
            s|<item name="android:clipToOutline">[^<]*</item>||g;
            s|\@android:dimen/system_app_widget_background_radius|16dp|g;
            s|\@android:color/system_[a-z]+\d_(\d+)|sprintf "#FF%1\$02X%1\$02X%1\$02X", 255 - $1 * 255 / 1000|ge' {} +
        res+=(-S "$dir/res")
    fi
done
for jar in libs/*.jar; do unzip -qo "$jar" -d classes; done
extra=$(printf '%s\n' "${packages[@]}" | grep -vx androidx.core | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    -F resources.ap_ -J gen --custom-package androidx.core --extra-packages "$extra"
find gen -name R.java -print0 | xargs -0 javac -nowarn -encoding UTF-8 -d classes
