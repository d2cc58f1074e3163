#!/usr/bin/env bash
# Unpacks each AAR copied to $1 into $2/<name>/ (res/, AndroidManifest.xml for aapt)
# and the classes of its classes.jar (and libs/*.jar) into $3, the aars module's jar.
set -euo pipefail
src=$1 out=$2 classes=$3
mkdir -p "$out" "$classes"
for aar in "$src"/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "$out/$name" && mkdir -p "$out/$name"
  unzip -qo "$aar" -d "$out/$name"
  for jar in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x "META-INF/*" -d "$classes"; fi
  done
done
