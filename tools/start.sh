#!/usr/bin/env bash
# The start: builds, runs the replacement backend (stubs/server) on 127.0.0.1, then boots the app in
# Robolectric from its launcher intent and writes a PNG of each screen it reaches to target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
mvn -B -q exec:java -Dexec.mainClass=com.rentera.server.BackendServer -Dexec.classpathScope=test &
server=$!
trap 'kill $server' EXIT
until curl -s -o /dev/null http://127.0.0.1:8090/; do sleep 1; done
rm -rf target/screens
mvn -B -q surefire:test -Dtest=StartRun
ls target/screens
