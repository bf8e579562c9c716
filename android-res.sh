#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources, after maven-dependency-plugin
# copied the AARs to <build>/aars/main (compile+runtime scope) and <build>/aars/test.
#  1. unpacks each AAR to a folder of its own; its classes.jar and libs/*.jar go
#     into target/classes (main) or target/test-classes (test), where kotlinc,
#     javac and surefire find them (Maven puts no AAR on a class path);
#  2. aapt v1 compiles the app's resources with every library's, giving
#       target/generated-sources/r/<app package>/R.java, target/R.txt
#       target/resources.ap_   binary manifest + resources.arsc + res/ (Robolectric)
#  3. writes an R.java for each library package from the library's R.txt with
#     the app's final values (what AGP does): AAR classes.jar carry no R classes.
# Usage: android-res.sh <project dir> <build dir>
set -euo pipefail
base=$1 build=$2
aars=$build/aars
gen=$build/generated-sources/r
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

unpack() { # <folder of .aar files> <classes folder>
  mkdir -p "$1" "$2"
  find "$1" -mindepth 1 -maxdepth 1 -type d -exec rm -rf {} +   # no stale versions
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    # aapt2-only syntax that aapt v1 rejects: <id name=".."/> (lifecycle 2.3), and a
    # format on an android: attr inside a declare-styleable (constraintlayout 2.0)
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
    rm -f "$aar"   # so maven-dependency-plugin copies the current set afresh each build
  done
}
unpack "$aars/main" "$build/classes"
unpack "$aars/test" "$build/test-classes"

# Libraries with resources, consumers first: an AAR's R.txt lists its own resources
# plus all of its dependencies', so sort by its size. With aapt v1 the first -S
# that defines a resource wins, as in AGP's merge (app, then libraries).
libs=$(for d in "$aars"/main/*/; do
         d=${d%/}
         [ -s "$d/R.txt" ] && echo "$(wc -l < "$d/R.txt") $d" || true
       done | sort -k1,1nr -k2 | cut -d' ' -f2-)
res_args=()
for d in $libs; do [ -d "$d/res" ] && res_args+=(-S "$d/res") || true; done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  --extra-packages com.synevik.library:com.zenronix.zenronix:com.lannotix.fortpaymentsdk:com.video.player \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -J "$gen" --output-text-symbols "$build" \
  -F "$build/resources.ap_"

# R of each library package: the symbols of its R.txt, the values of the app's R.txt
for d in $libs; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  echo "$pkg $d/R.txt"
done | sort | awk '
  { files[$1] = files[$1] " " $2 }
  END { for (p in files) print p files[p] }' |
while read -r pkg rtxts; do
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2086
  awk -v pkg="$pkg" '
    FNR == NR { line[$2 " " $3] = $0; next }          # the app R.txt: final values
    !(($2 " " $3) in line) { missing++; next }
    seen[$2 " " $3]++ { next }
    {
      l = line[$2 " " $3]; t = $2
      if ($1 == "int[]") { v = l; sub(/^[^{]*/, "", v); f = "public static final int[] " $3 " = " v ";" }
      else               { split(l, a, " "); f = "public static final int " $3 " = " a[4] ";" }
      body[t] = body[t] "    " f "\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in body) print "  public static final class " t " {\n" body[t] "  }"
      print "}"
      if (missing) print "android-res: " pkg ": " missing " symbols of its R.txt not in the app" > "/dev/stderr"
    }' "$build/R.txt" $rtxts > "$out"
done
echo "android-res: R of the app and of $(find "$gen" -name R.java | wc -l | tr -d ' ') packages in total"
