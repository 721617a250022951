# Unpacks the AAR libraries that Maven copied to target/aars, puts their classes on the class
# path (target/classes) and links the app's resources with theirs into R classes and
# target/resources.ap_ (read by Robolectric), with the assets of src/main/assets.
set -e
S=""; P=""
mkdir -p target/classes
for a in target/aars/*.aar; do
  d=target/aar/$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d target/classes; done
  # the support library's resources repeat androidx's under the same names: its R comes from those
  if [ -d "$d/res" ] && [ "${d#target/aar/com.android.support}" = "$d" ]; then
    # this aapt reads an id only as <item type="id">
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    S="$S -S $d/res"
  fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res -A src/main/assets $S --extra-packages "${P#:}" -J target/generated-sources/r -F target/resources.ap_
