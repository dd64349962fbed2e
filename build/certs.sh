#!/usr/bin/env bash
# Build step: a certificate for every host name in stubs/hosts, for the stub server (server.jks)
# and a trust store holding it for the JVM that runs the app (truststore.jks).
set -e
cd "$(dirname "$0")/.."
out=target/stub-certs
[ -f $out/truststore.jks ] && [ $out/truststore.jks -nt stubs/hosts ] && exit 0
rm -rf $out && mkdir -p $out
san=$(awk '!/^#/ && NF>1 {for (i=2; i<=NF; i++) printf "dns:%s,", $i}' stubs/hosts)dns:localhost,ip:127.0.0.1
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server \
    -ext "SAN=$san" -keystore $out/server.jks -storetype JKS -storepass changeit -keypass changeit
keytool -exportcert -alias stub -keystore $out/server.jks -storepass changeit -file $out/stub.cer
keytool -importcert -noprompt -alias stub -file $out/stub.cer -keystore $out/truststore.jks \
    -storetype JKS -storepass changeit
