/*
 * Pairs each tool with help text, a flag for an attached slider, and a constructor reference, so
 * each call to operator() builds a new operator. The order of the constants matters, because
 * ImageSize defaults to the first one, INVERT.
 */
package toolkit

import app.imageops.ImageOperator
import app.imageops.operators.BinaryOperator
import app.imageops.operators.InvertOperator
import app.imageops.operators.MultiExposureOperator
import app.imageops.operators.SingleBitmapOperator

/**
 * One tool per operator.
 */
enum class ToolMode(val details: Details, val operator: () -> ImageOperator) {
    INVERT(Details("Inverts the colours; the second bar and the intensity set how far.", true), ::InvertOperator),
    BINARY(Details("Black and white: the first bar sets the threshold, the second how far.", false), ::BinaryOperator),
    EXPOSURE(Details("Exposes the reference and secondary layers onto the image.", true), ::MultiExposureOperator),
    RANGE(Details("Stretches each colour channel to the full range.", false), ::SingleBitmapOperator);

    /**
     * description holds the help text shown for the tool.
     */
    class Details(val description: String, val isSliderAttached: Boolean)
}
