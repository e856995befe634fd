#!/bin/bash
# Run by Maven (generate-sources): explodes the AARs that the dependency plugin copied, puts their
# classes on the main and test class paths, then lets Debian's aapt make R (the app's package and
# each library's, one set of ids) and the resource package that Robolectric reads.
# Arguments: the build directory, the folder for R's sources, framework-res.apk.
set -euo pipefail
out=$1; rdir=$2; framework=$3
mkdir -p "$out/classes" "$out/test-classes" "$rdir"
res=(); pkgs=''
explode() {
  for aar in "$out/aars/$1"/*.aar; do
    [ -f "$aar" ] || continue
    d="$out/aar/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out/$2" -x 'META-INF/*' || [ $? -eq 11 ]; fi
    done
    if [ "$1" = main ]; then
      if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
      pkgs="$pkgs${pkgs:+:}$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)"
    fi
  done
}
explode main classes
explode test test-classes
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" "${assets[@]}" --extra-packages "$pkgs" -J "$rdir" -F "$out/resources.ap_"
