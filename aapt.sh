# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied all AARs to target/aar/.
# Unpacks them, puts their jars' classes in target/classes, links all resources with aapt v1 into
# target/app.ap_, writes R.java for the app and every library with symbols, and Robolectric's test_config.
set -e
T=$PWD/target RES= PKGS=
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -x 'META-INF/*' -d $T/classes 2>/dev/null; done
  [ -s $d/R.txt ] && PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  [ -d $d/res ] || continue
  find $d/res -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  RES="$RES -S $d/res"
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "${PKGS#:}" -F $T/app.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.ellelio.mobilefax\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/app.ap_" > $T/test-classes/com/android/tools/test_config.properties
