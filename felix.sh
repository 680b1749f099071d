#!/usr/bin/env bash
# Starts the bundle in Apache Felix with the Gogo shell.
set -e
cd "$(dirname "$0")"
d=target/felix
mvn -q package -DskipTests dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory=target/lib
rm -rf $d && mkdir -p $d/bundle && cp target/*.jar $d/bundle
for a in main:7.0.5 gogo.runtime:1.1.6 gogo.shell:1.1.4 gogo.command:1.1.2; do
    mvn -q dependency:copy -Dartifact=org.apache.felix:org.apache.felix.$a -DoutputDirectory=$d/bundle
done
mv $d/bundle/*main* $d
exec java -cp "$d/*:target/lib/*" -Dfelix.auto.deploy.dir=$d/bundle -Dfelix.auto.deploy.action=install,start \
    -Dorg.osgi.framework.system.packages.extra="javax.jms;version=2.0.3,org.apache.activemq;version=5.18.6,org.apache.activemq.broker;version=5.18.6" \
    -Dorg.osgi.framework.storage=$d/cache org.apache.felix.main.Main
