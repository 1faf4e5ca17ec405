// Stands in for com.mapbox.api.staticmap.v1.AutoValue_MapboxStaticMap of the Mapbox Java SDK and its
// Builder: the Static Images API address of a style, camera and size, built with OkHttp's HttpUrl.
package com.mapbox.api.staticmap.v1;

import com.mapbox.geojson.Point;

import java.util.Locale;

import okhttp3.HttpUrl;

public final class AutoValue_MapboxStaticMap extends MapboxStaticMap {
    public final HttpUrl url;

    public AutoValue_MapboxStaticMap(HttpUrl url) {
        this.url = url;
    }

    @Override
    public final HttpUrl url() {
        return url;
    }

    public static final class Builder {
        public String accessToken;
        public String styleId = "streets-v11";
        public String user = "mapbox";
        public String baseUrl = "https://api.mapbox.com";
        public boolean logo = true;
        public boolean attribution = true;
        public Point cameraPoint;
        public double cameraZoom;
        public int width = 250;
        public int height = 250;
        public boolean retina = true;

        public final Builder logo(boolean logo) {
            this.logo = logo;
            return this;
        }

        public final Builder attribution(boolean attribution) {
            this.attribution = attribution;
            return this;
        }

        public final Builder cameraPoint(Point cameraPoint) {
            this.cameraPoint = cameraPoint;
            return this;
        }

        public final Builder cameraZoom(double cameraZoom) {
            this.cameraZoom = cameraZoom;
            return this;
        }

        public final Builder width(int width) {
            this.width = width;
            return this;
        }

        public final Builder height(int height) {
            this.height = height;
            return this;
        }

        public final Builder retina(boolean retina) {
            this.retina = retina;
            return this;
        }

        public final AutoValue_MapboxStaticMap build() {
            if (accessToken == null || accessToken.isEmpty()) {
                throw new IllegalStateException("Using Mapbox Services requires setting a valid access token.");
            }
            // Bearing and pitch are always 0 here; the Mapbox SDK's builder sets them through
            // cameraBearing and cameraPitch.
            String camera = String.format(Locale.US, "%s,%s,%s,0,0", cameraPoint.longitude(), cameraPoint.latitude(),
                    cameraZoom);
            HttpUrl url = HttpUrl.get(baseUrl).newBuilder()
                    .addPathSegments("styles/v1/" + user + "/" + styleId + "/static")
                    .addPathSegment(camera)
                    .addPathSegment(width + "x" + height + (retina ? "@2x" : ""))
                    .addQueryParameter("access_token", accessToken)
                    .addQueryParameter("attribution", String.valueOf(attribution))
                    .addQueryParameter("logo", String.valueOf(logo))
                    .build();
            return new AutoValue_MapboxStaticMap(url);
        }
    }
}
