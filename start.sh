#!/usr/bin/env bash
# Starts the app: the frames server stand-in (stubs/) on a local port with the sample frames, then
# MainActivity under Robolectric, pointed at it. The screen is written to target/screen.png
# (or the path given as the first argument).
set -euo pipefail
cd "$(dirname "$0")"
port=${FRAMES_PORT:-8099}
png=$(realpath -m "${1:-target/screen.png}")
java stubs/FramesServer.java "$port" stubs/frames &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 100); do
  (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
  sleep 0.2
done
mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dframes.api.url="http://127.0.0.1:$port/" -Dlauncher.png="$png"
