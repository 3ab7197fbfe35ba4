#!/bin/sh
# Builds the stand-ins that are not Java into TARGET_DIR: the native d3iphelper stand-in
# (stubs/native) and the self-signed TLS keystore of the stand-in MVSP server.
# Usage: sh stubs/build.sh TARGET_DIR JAVA_HOME   (the Maven build runs it)
set -e
target=$1
jdk=$2
mkdir -p "$target"
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" \
	-o "$target/libd3iphelper.so" "$(dirname "$0")/native/d3iphelper.c"
if [ ! -f "$target/standin.p12" ]; then
	"$jdk/bin/keytool" -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 \
		-dname CN=localhost -ext SAN=dns:localhost,ip:127.0.0.1 -storetype PKCS12 \
		-keystore "$target/standin.p12" -storepass standin -keypass standin
fi
