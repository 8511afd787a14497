package grid;

/**
 * Number of grid columns that fit a width.
 */
public class SpanCounter {

    /**
     * Columns of itemWidth with spacing between them inside width less padding; at least one.
     */
    public static int calculate(int width, int itemWidth, int padding, int spacing) {
        return Math.max(1, (width - padding + spacing) / (itemWidth + spacing));
    }
}
