#!/usr/bin/env bash
# Builds the bundle and starts it in Apache Felix with the Gogo shell; at the g! prompt type lb,
# then inspect cap service <the bundle's id>.
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory=target/lib
dir=target/felix
rm -rf $dir && mkdir -p $dir/bundle && cp target/monterey-activemq-*.jar $dir/bundle
mvn -B -q dependency:copy -Dartifact=org.apache.felix:org.apache.felix.main:7.0.5 -DoutputDirectory=$dir
for gogo in runtime:1.1.6 shell:1.1.4 command:1.1.2; do
    mvn -B -q dependency:copy -Dartifact=org.apache.felix:org.apache.felix.gogo.$gogo -DoutputDirectory=$dir/bundle
done
exec java -cp "$dir/org.apache.felix.main-7.0.5.jar:target/lib/*" \
    -Dorg.osgi.framework.system.packages.extra="javax.jms;version=2.0.3,org.apache.activemq;version=5.18.6,org.apache.activemq.broker;version=5.18.6" \
    -Dfelix.auto.deploy.dir=$dir/bundle -Dfelix.auto.deploy.action=install,start \
    -Dorg.osgi.framework.storage=$dir/cache org.apache.felix.main.Main
