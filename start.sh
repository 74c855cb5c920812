#!/usr/bin/env bash
# Builds the plug-in and starts it in Equinox with its console: at the prompt, `ss` lists
# the bundles, with com.lanronia.sqlfocus.core ACTIVE; `exit` leaves.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q -Pconsole -DskipTests package
bundles="reference:file:$PWD/target/classes@start"
for jar in $(tr ':' ' ' < target/classpath.txt); do
	case "$jar" in
		*/org.eclipse.osgi-*) osgi="$jar"; continue ;;
		*/org.eclipse.equinox.common-*) start="@2:start" ;;
		*/org.eclipse.core.runtime-*|*/org.eclipse.equinox.console-*|*/org.apache.felix.gogo.*) start="@start" ;;
		*) start="" ;;
	esac
	bundles="$bundles,reference:file:$jar$start"
done
exec java -cp "$osgi" -Dosgi.bundles="$bundles" -Declipse.ignoreApp=true -Dosgi.noShutdown=true \
	-Dosgi.configuration.area="$PWD/target/equinox/configuration" -Dosgi.instance.area="$PWD/target/equinox/instance" \
	-Dosgi.clean=true org.eclipse.core.runtime.adaptor.EclipseStarter -console -consoleLog "$@"
