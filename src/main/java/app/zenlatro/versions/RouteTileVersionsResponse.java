/*
 * Abstract value type with a single accessor for a list of version strings.
 */
package app.zenlatro.versions;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class RouteTileVersionsResponse {

    public abstract List<String> getAvailableVersions();
}
