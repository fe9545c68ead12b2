#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources) from the project's root. Unpacks each AAR that
# maven-dependency-plugin copied under target/aar, puts its classes on the main class path
# (target/classes) or, for the test AARs, on the test class path (target/test-classes), and
# compiles the app's manifest and resources together with the libraries' through Debian's aapt:
# R.java for the app and for each library package, and the resource apk that Robolectric loads.
set -euo pipefail
res=(-S src/main/res)
packages=()
for aar in $(find target/aar -name '*.aar' | sort); do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    classes=target/classes
    case $aar in target/aar/test/*) classes=target/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -d "$dir/res" ] && [ $classes = target/classes ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
