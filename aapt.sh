#!/usr/bin/env bash
# Build step (pom.xml): unpacks each AAR in $1, puts its classes in $2, and links the app's and the
# AARs' resources with Debian's aapt into the table $4 and the libraries' R classes under $3. The
# app keeps its committed R.java, so aapt's own is dropped.
set -euo pipefail
aars=$1 classes=$2 gen=$3 table=$4
res=() pkgs=()
mkdir -p "$classes" "$gen"
for f in "$aars"/*.aar; do
  d=${f%.aar}
  mkdir -p "$d"
  (cd "$d" && unzip -qo "$f" && cd "$classes" && unzip -qo "$d/classes.jar")
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$table" -J "$gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
rm "$gen/com/alrotra/parentapp/R.java"
