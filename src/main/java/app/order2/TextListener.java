package app.order2;

/**
 * Listener that receives one text value per call.
 */
public interface TextListener
{
    public void onText(String str);
}
