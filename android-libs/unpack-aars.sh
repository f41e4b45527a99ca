#!/usr/bin/env bash
# Unpacks each AAR copied to <target>/aars: its classes go into <target>/classes (packed into this
# module's jar); an AAR with resources gets its res/ compiled by aapt2 into
# <target>/aar-res/<name>.zip and its manifest package listed in <target>/aar-packages.txt, for the
# app's `aapt2 link --extra-packages`. The classes of Robolectric's AARs (<target>/test-aars) go
# into <target>/test-jars/<name>.jar for the app's test class path.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar" "$target/aar-res"
: > "$target/aar-packages.txt.new"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
    [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || continue
    if [ ! -f "$target/aar-res/$name.zip" ]; then
        aapt2 compile --dir "$dir/res" -o "$target/aar-res/$name.zip"
    fi
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1 >> "$target/aar-packages.txt.new"
done
mv "$target/aar-packages.txt.new" "$target/aar-packages.txt"
mkdir -p "$target/test-jars"
for aar in "$target"/test-aars/*.aar; do
    unzip -q -o -p "$aar" classes.jar > "$target/test-jars/$(basename "$aar" .aar).jar"
done
