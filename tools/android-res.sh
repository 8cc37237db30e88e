#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR of target/aar, puts its classes into target/classes and links
# the app's resources with every library's res by Debian's aapt, writing R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
rdir=$target/generated-sources/r
rm -rf "$target/aar-x" "$rdir"
mkdir -p "$target/aar-x" "$target/classes" "$rdir"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-x/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    if [ -d "$dir/res" ]; then
        # aapt 1 takes no format on an android: attr, no <id name=""/> and no @id/ before its @+id/
        find "$dir/res" -name '*.xml' -exec perl -pi -e \
            's{<attr format="[^"]*" name="(android:[^"]*)"/>}{<attr name="$1"/>}g;
             s{<id name="([^"]*)"/>}{<item type="id" name="$1"/>}g; s{"\@id/}{"\@+id/}g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# app/binding reads androidx.lifecycle.extensions.R.id.title; aapt writes that R too.
packages+=(androidx.lifecycle.extensions)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J "$rdir" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

# aapt writes megabytes of javadoc into each R.java; without it javac is several times faster.
find "$rdir" -name R.java -exec perl -0pi -e 's!/\*.*?\*/!!gs' {} +
