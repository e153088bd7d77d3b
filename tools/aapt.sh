#!/bin/bash
# Unpacks the AARs copied by maven-dependency-plugin, puts their classes on the classpath
# (target/classes, or target/test-classes for test-scoped AARs), patches their res/ for
# Debian's aapt v1 and generates R.java + target/resources.ap_ + Robolectric's test_config.
set -euo pipefail
T=target; X=$T/aar-x; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $X $GEN; mkdir -p $X $GEN $T/classes $T/test-classes
resdirs=(); pkgs=()
fixres() {  # make AAR resources digestible for aapt v1 (Android 10)
  find $1 -name '*.xml' -path '*/values*' -exec perl -pi -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g; s#(<attr name="android:[^"]*") format="[^"]*"#$1#g; s#<attr name="android:lStar"/>##g' {} +
  find $1 -name '*.xml' -exec perl -pi -e 's#\s+android:lStar="[^"]*"##g' {} +
  find $1 -name '*.xml' -path '*/layout*' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
}
for f in $T/aar/*/*.aar; do
  n=$(basename $f .aar); d=$X/$n; unzip -qo $f -d $d
  out=$T/classes; [[ $f == $T/aar/test/* ]] && out=$T/test-classes
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
  [[ $f == $T/aar/test/* || ! -d $d/res ]] && continue
  fixres $d/res; resdirs+=(-S $d/res); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
java tools/Jetify.java $T/classes   # material-calendarview 1.4.3 still uses android.support classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${resdirs[@]}" \
  -I $FW --extra-packages $(IFS=:; echo "${pkgs[*]}") -J $GEN -F $T/resources.ap_
# androidx.core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar on API 31+; aapt (API 29) can't know android:lStar
perl -pi -e 's/^(\s*)public static final int ColorStateListItem_lStar = (\d+);/$&\n$1public static final int ColorStateListItem_android_lStar = $2;/' $(find $GEN -name R.java)
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.fenvetia.android.calendarframes
EOT
