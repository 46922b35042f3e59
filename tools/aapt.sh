#!/usr/bin/env bash
# Does what the Android build would do for Maven: puts the AARs' classes on the class path,
# packages the app's and the AARs' resources with Debian's aapt into target/resources.ap_,
# and writes R classes for the app and for each library package.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target; X=$T/aar; G=$T/generated-sources/r; IDS=$T/ids-res/values
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $X $G $T/ids-res $T/rtxt; mkdir -p $X $G $IDS $T/rtxt $T/classes $T/test-classes
res=()
for f in $T/aars-test/*.aar; do
  n=$(basename "$f" .aar); d=$X/$n
  unzip -qo "$f" -d "$d"
  out=$T/test-classes; [ -f "$T/aars/$n.aar" ] && out=$T/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  [ -f "$T/aars/$n.aar" ] || continue
  if [ -d "$d/res" ]; then
    # aapt v1 reads neither API 30+ folders nor the newer value syntax.
    find "$d/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9].*' -exec rm -rf {} +
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"\s+(name="android:)#<attr \1#g' \
      -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    res+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && cat "$d/R.txt" >> "$T/rtxt/$pkg"
done
# aapt v1 rejects an @id/x that comes before its @+id/x: declare every id first.
{ echo '<resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' src/main/res $X/*/res 2>/dev/null | sort -u \
    | sed -E 's#@id/(.*)#<item type="id" name="\1"/>#' || true
  echo '</resources>'; } > $IDS/ids.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -S $T/ids-res -I $FW -J $G --output-text-symbols $T -F $T/resources.ap_
# Each library reads its own R class: its names with the merged values.
for r in $T/rtxt/*; do
  pkg=$(basename "$r"); dir=$G/${pkg//.//}; mkdir -p "$dir"
  sort -u "$r" | sort -s -k2,2 | awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; $1 = $2 = $3 = ""; v[k] = substr($0, 4); next }
    FNR == 1 { print "package " pkg ";\npublic final class R {" }
    !(($2 " " $3) in v) { next }
    $2 != t { if (t != "") print "  }"; t = $2; print "  public static final class " t " {" }
    { print "    public static int" ($1 == "int[]" ? "[] " : " ") $3 " = " v[$2 " " $3] ";" }
    END { if (t != "") print "  }"; print "}" }' $T/R.txt - > "$dir/R.java"
done
