#!/bin/bash
# Unzips the AARs, links the resources with aapt2 (ids kept from the committed R files) and
# writes the R classes and Robolectric's test config. Run by Maven in generate-sources.
set -e
T=$PWD/target G=$PWD/target/generated-sources/r FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $G && mkdir -p $T/aar-x $G $T/classes $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename $a .aar)
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
  [ -d $d/res ] || continue
  aapt2 compile --dir $d/res -o $d.zip
  L="$L -R $d.zip" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
aapt2 compile --dir src/main/res -o $T/app.zip
R="src/main/java/id/web/dkm/dmiapp/R.java src/main/java/androidx/recyclerview/R.java src/main/java/androidx/lifecycle/runtime/R.java"
awk '/static final class/{t=$5} t!="styleable" && /public static int [A-Za-z_]+ = [0-9]+;/{n=$4; if(t=="style") gsub("_",".",n); printf "id.web.dkm.dmiapp:%s/%s = 0x%08x\n", t, n, $6}' $R > $T/ids.txt
aapt2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml $L -R $T/app.zip --auto-add-overlay \
  --java $G --extra-packages ${P#:} --stable-ids $T/ids.txt
rm -rf $G/id $G/androidx/recyclerview $G/androidx/lifecycle/runtime
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $T/resources.ap_ $PWD/src/main/AndroidManifest.xml \
  > $T/test-classes/com/android/tools/test_config.properties
