#!/usr/bin/env bash
# Extracts the AARs that Maven copied to $1 and links src/main/res with theirs through Debian's aapt:
# R classes go to $2/generated-sources/r, the resource package Robolectric loads to $2/app.ap_.
# Classes of the AARs: $1/jars/*.jar for javac's -extdirs, $1/classes for the tests (with those of
# the test-only AARs in $1/test).
set -euo pipefail
aars=$1 target=$2
cd "$(dirname "$0")/.."
rm -rf "$aars/x" "$aars/jars" "$aars/classes" "$target/generated-sources/r"
mkdir -p "$aars/x" "$aars/jars" "$aars/classes" "$target/generated-sources/r"
res=() packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$aars/x/$name"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        cp "$dir/classes.jar" "$aars/jars/$name.jar"
        unzip -qo "$dir/classes.jar" -d "$aars/classes"
    fi
    if [ -d "$dir/res" ]; then
        # aapt v1 takes ids in values files only as <item type="id">.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
for aar in "$aars"/test/*.aar; do
    [ -e "$aar" ] || continue
    unzip -qo "$aar" classes.jar -d "$aars/x/test"
    unzip -qo "$aars/x/test/classes.jar" -d "$aars/classes"
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra:com.ly.updatechecker:org.cydadex.library:com.dev.svganimation" \
    -F "$target/app.ap_"
