package accountcontract;

/**
 * Loads the country list.
 */
public interface CountryContract {
    void loadCountries();
}
