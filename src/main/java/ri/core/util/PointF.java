package ri.core.util;

/******************************************************************************

	Class PointF is a point with float coordinates (the turtle's position).

******************************************************************************/


public class PointF
{
	public float x = 0;
	public float y = 0;


	//========================================================================
	public PointF() {}


	//========================================================================
	public void setLoc (float x, float y)
	{
		this.x = x;
		this.y = y;
	}


	//========================================================================
	public String toString() { return "(" + x + "," + y + ")"; }


}	// end class PointF
