#!/bin/bash
# Starts the app: builds if needed, starts the server stand-in, launches MainActivity under
# Robolectric pointed at it, prints the screen's visible texts and writes target/screen.png.
# FIRST_LAUNCH=true shows the first launch (the intro) instead of home.
set -e
cd "$(dirname "$0")/.."
bash tools/setup.sh
mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DfirstLaunch="${FIRST_LAUNCH:-false}"
cat target/screen.txt
echo "screenshot: $(pwd)/target/screen.png"
