package app.location;

/**
 * 위치 정보
 */
public final class GeoLocation {

    /** 에러 코드 */
    public int errCode;

    /** 위도 */
    public double latitude;

    /** 경도 */
    public double longitude;

    /** 정확도 */
    public float accuracy;

    /**
     * 생성자
     */
    public GeoLocation() {
        // Every field starts at zero, so a default location has errCode 0 at coordinates (0, 0).
        this(0, 0.0, 0.0, 0.0f);
    }

    /**
     * 생성자
     */
    public GeoLocation(int errCode, double latitude, double longitude, float accuracy) {
        this.errCode = errCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    /**
     * 생성자. mask 에서 비트가 켜진 인자는 기본값을 사용
     */
    public GeoLocation(int errCode, double latitude, double longitude, float accuracy, int mask) {
        // Bits 1, 2, 4 and 8 select errCode, latitude, longitude and accuracy. For example, mask 6
        // zeroes both coordinates and keeps errCode and accuracy.
        this((mask & 1) != 0 ? 0 : errCode, (mask & 2) != 0 ? 0.0 : latitude, (mask & 4) != 0 ? 0.0 : longitude, (mask & 8) != 0 ? 0.0f : accuracy);
    }

    /**
     * 두 객체가 같은지 비교
     *
     * @param obj 비교 대상 객체
     * @return 두 객체가 같으면 true, 아니면 false
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if(!(obj instanceof GeoLocation)) return false;
        GeoLocation other = (GeoLocation) obj;
        // The compare methods treat NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // the bit-based hashCode.
        return errCode == other.errCode &&
            Double.compare(latitude, other.latitude) == 0 &&
            Double.compare(longitude, other.longitude) == 0 &&
            Float.compare(accuracy, other.accuracy) == 0;
    }

    /**
     * Hash 값 생성
     *
     * @return Hash 값
     */
    @Override
    public int hashCode() {
        long lValue;

        int result = errCode;

        lValue = Double.doubleToLongBits(latitude);
        // Folds the 64-bit pattern into 32 bits by XOR-ing its high and low halves.
        result = 31 * result + (int)(lValue ^ (lValue >>> 32));
        lValue = Double.doubleToLongBits(longitude);
        result = 31 * result + (int)(lValue ^ (lValue >>> 32));
        result = 31 * result + Float.floatToIntBits(accuracy);
        return result;
    }

    /**
     * 객체 정보를 문자열로 변환
     *
     * @return 객체 정보 문자열
     */
    @Override
    public String toString() {
        return new StringBuilder("GeoLocation(errCode=").append(errCode).append(", latitude=").append(latitude).append(", longitude=").append(longitude).append(", accuracy=").append(accuracy).append(")").toString();
    }
}
