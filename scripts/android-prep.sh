#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the classes of each AAR dependency on the
# class path (runtime AARs into target/classes, test-only ones into target/test-classes), and has
# Debian's aapt make R for the app and the libraries, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r"

unpack() { # aar file, classes dir
    local name dir
    name=$(basename "$1" .aar); dir="$T/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
        if [ -d "$dir/res" ]; then
            find "$dir/res" -name '*.xml' -exec perl -0pi -e \
                's/<id name=/<item type="id" name=/g; s/\s*<attr name="android:lStar"\s*\/>//g; s/\s+android:lStar="[^"]*"//g' {} +
        fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    return 0
}

RES_ARGS=() PACKAGES=()
for aar in "$T"/aars/*.aar; do
    [ -e "$aar" ] || continue
    unpack "$aar" "$T/classes"
    dir="$T/aar/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
    PACKAGES+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for aar in "$T"/test-aars/*.aar; do
    [ -e "$aar" ] && [ ! -e "$T/aars/$(basename "$aar")" ] && unpack "$aar" "$T/test-classes"
done

mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -A src/main/assets -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${PACKAGES[*]}")"

# aapt (API 29) does not know android:lStar: let the androidx code's index name the lStar attribute.
find "$T/generated-sources/r" -name R.java -exec perl -pi -e \
    's/^(\s*public static final int ColorStateListItem_lStar = (\d+);)/$1\n        public static final int ColorStateListItem_android_lStar = $2;/' {} +
