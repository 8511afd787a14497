/*
 * Holds a piece with the start and end points of its move.
 */
package app.anim.piece;

import android.graphics.PointF;

public class Movement {
    PointF start;
    PointF end;
    Piece piece;
}
