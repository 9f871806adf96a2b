package app.location;

/**
 * 위치 정보 리스너 인터페이스 */
public interface GeoLocationListener {

    /**
     * 위치 정보 획득 콜백
     *
     * @param geoLocation 위치 정보 */
    public abstract void onLocation(GeoLocation geoLocation);
}
