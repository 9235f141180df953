#!/bin/bash
# Unpacks the AARs into target/classes, then links all resources with aapt (R for the app and each AAR).
set -e
t=$PWD/target; rm -rf $t/aarx; mkdir -p $t/aarx $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pk=()
for a in $t/aar/*.aar; do
  d=$t/aarx/$(basename $a .aar); unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $t/classes; done
  [ -d $d/res ] && res+=(-S $d/res)
  pk+=($(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2))
done
sed -i -e 's/<id name=/<item type="id" name=/' -e 's/<attr format="[a-z|]*" name="android:/<attr name="android:/g' $t/aarx/*/res/values/values.xml
sed -i 's/"@id\//"@+id\//g' $t/aarx/*/res/layout*/*.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets -J $t/generated-sources/r -F $t/app.ap_ --extra-packages $(IFS=:; echo "${pk[*]}")
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.belreza.proyt.app.android\n' \
  $PWD/src/main/AndroidManifest.xml $t/app.ap_ > $t/test-classes/com/android/tools/test_config.properties
