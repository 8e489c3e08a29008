#!/bin/bash
# Makes the server stand-in's TLS key (target/backend-keystore.p12) with every host name of
# stubs/server/hosts as a SAN, and a trust store holding its certificate (target/backend-truststore.p12)
# that the test JVM trusts through -Djavax.net.ssl.trustStore (pom.xml).
set -e
cd "$(dirname "$0")/.."
K=target/backend-keystore.p12; T=target/backend-truststore.p12
[ $K -nt stubs/server/hosts ] && [ -f $T ] && exit 0
mkdir -p target; rm -f $K $T target/backend.crt
SAN=$(awk '!/^#/ && NF>1 && $2!="localhost" {printf "%sdns:%s", (n++?",":""), $2}' stubs/server/hosts)
keytool -genkeypair -keystore $K -storetype PKCS12 -storepass backend -keypass backend -alias backend \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend -ext "SAN=$SAN" 2>/dev/null
keytool -exportcert -keystore $K -storepass backend -alias backend -file target/backend.crt 2>/dev/null
keytool -importcert -noprompt -keystore $T -storetype PKCS12 -storepass backend -alias backend -file target/backend.crt 2>/dev/null
