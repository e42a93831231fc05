#!/usr/bin/env bash
# Starts the stub rating API (stubs/server), then the app in Robolectric from its manifest
# (CMApplication, then the launcher activity); prints what the first screen shows and writes
# target/first-screen.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
java -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" ratingserver.RatingServer &
trap 'kill $!' EXIT
until curl -s -o /dev/null "http://localhost:8089/"; do sleep 0.2; done
mvn -B -q surefire:test -Dtest=AppStartTest
echo "Screenshot: target/first-screen.png"
