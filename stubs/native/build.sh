#!/bin/sh
# Builds the JNI libraries that stand in for the app's native code (see each folder) into OUTDIR with gcc.
# Run by the Maven build (process-classes); each stubs/native/<lib>/build.part is sourced with $OUT and $JNI set.
set -e
OUT=$(mkdir -p "${1:?OUTDIR}" && cd "$1" && pwd)
cd "$(dirname "$0")"
[ -n "$JAVA_HOME" ] || JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
JNI="-I$JAVA_HOME/include -I$JAVA_HOME/include/linux"
for part in */build.part; do
  [ -f "$part" ] || continue
  (cd "$(dirname "$part")" && . ./build.part)
done
