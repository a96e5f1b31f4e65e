#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's resources with Debian's aapt.
# Maven lists the AARs (maven-dependency-plugin build-classpath); this unpacks each one's
# classes.jar and libs/*.jar into the output folders and runs aapt once: R classes into
# generated-sources/r, manifest + resources + assets into android/resources.ap_ for Robolectric.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
work=$target/android
mkdir -p "$work/aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

# unpack AAR-list OUTDIR: androidx and the others first, then the old support/android.arch ones
# without overwriting (they ship some class names that androidx has too; androidx wins).
unpack() {
    local list=$1 out=$2 aar name dir
    { tr ':' '\n' < "$list"; echo; } | grep . | while read -r aar; do
        case "$aar" in */com/android/support/*|*/android/arch/*) continue;; esac
        echo "$aar"
    done > "$list.first"
    { tr ':' '\n' < "$list"; echo; } | grep -E '/com/android/support/|/android/arch/' > "$list.second" || true
    for aar in $(cat "$list.first") "--" $(cat "$list.second"); do
        [ "$aar" = "--" ] && { flag=-n; continue; }
        name=$(basename "$aar" .aar)
        dir=$work/aars/$name
        [ -d "$dir" ] || { mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; }
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q ${flag:--o} "$jar" -d "$out"; fi
        done
    done
}

if ! cmp -s "$work/main-aars.txt" "$work/main-aars.done"; then
    flag=; unpack "$work/main-aars.txt" "$target/classes"
    cp "$work/main-aars.txt" "$work/main-aars.done"
fi
if ! cmp -s "$work/test-aars.txt" "$work/test-aars.done"; then
    flag=; unpack "$work/test-aars.txt" "$target/test-classes"
    cp "$work/test-aars.txt" "$work/test-aars.done"
fi

# Resources of the non-support AARs, app's own first.
res=(-S "$root/src/main/res")
for aar in $(cat "$work/main-aars.txt.first"); do
    dir=$work/aars/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -A "$root/src/main/assets" \
    -J "$target/generated-sources/r" -F "$work/resources.ap_" \
    --extra-packages androidx.appcompat:androidx.cardview:androidx.coordinatorlayout:androidx.recyclerview:androidx.transition:com.google.android.gms.common:com.google.android.material:com.makeramen.roundedimageview
