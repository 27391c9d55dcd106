#!/bin/sh
# Starts the app under Robolectric as its launcher would, against the backend replacement
# (stubs/server) started in-process: prints the window's visible texts and saves a PNG of it
# (target/app-screenshot.png, or -Dscreenshot=FILE) where native graphics load (Linux x86_64).
cd "$(dirname "$0")/.." || exit 1
g=LEGACY; [ "$(uname -s)-$(uname -m)" = Linux-x86_64 ] && g=NATIVE
exec mvn -B -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=$g "$@"
