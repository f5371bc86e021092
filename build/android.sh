#!/bin/bash
# Puts each AAR's classes.jar into target/classes (Maven leaves AARs off the class path) and runs
# Debian's aapt over the app's res/ and each AAR's res/: R for the app's packages and for the AAR
# packages, and target/resources.ap_ for Robolectric. android.support.viewpager keeps its own R.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/generated-sources/r
RES=(-S src/main/res)
PKGS=net.solriro.yadopart1
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -qo "$aar" -d $T/aar/$name
  [ -f $T/aar/$name/classes.jar ] && unzip -qo $T/aar/$name/classes.jar -d $T/classes
  if [ -d $T/aar/$name/res ] && [ -n "$(ls $T/aar/$name/res)" ]; then
    RES+=(-S $T/aar/$name/res)
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$name/AndroidManifest.xml | head -1)
    [ "$pkg" != android.support.viewpager ] && PKGS="$PKGS:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$PKGS" \
  -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
