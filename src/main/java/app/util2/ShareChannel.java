package app.util2;

/**
 * 员工行为类型: the operation type code CommonUtils.reportBehavior sends for each tracked action.
 */
public enum ShareChannel {
    ONE("1"), TWO("2"), THREE("3"), FOUR("4"), FIVE("5"), SIX("6"),
    SEVEN("7"), EIGHT("8"), NINE("9"), ELEVEN("11"), TWELVE("12");

    private final String code;

    ShareChannel(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
