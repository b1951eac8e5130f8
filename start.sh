#!/usr/bin/env bash
# The start console (README): builds the app and its stand-in host, then boots the app under
# Robolectric and reads bridge calls and user commands from standard input ("help" lists them).
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/console.classpath \
    -Dmdep.includeScope=test </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/console.classpath)" host.StartConsole "$@"
