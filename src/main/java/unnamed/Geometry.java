/*
 * Static helpers for two-dimensional math: rounding floats to ints, squared distance between
 * points, and sine and tangent tables indexed by whole degree.
 */
package unnamed;

public final class Geometry
{ // class encapsulates some common methods from two dimensional vector algebra commonly used within the game
	public static final int round(float input)
	{ // round the float to an integer
		// Casting truncates toward zero, so adding or subtracting 0.5 first rounds halves away
		// from zero: 2.5 gives 3, -2.5 gives -3, 1.49 gives 1.
		return input >= 0.0f ? (int)(input + 0.5f): (int)(input - 0.5f);
	}

	public static final int squaredDistance(Point a, Point b)
	{ // calculate the square of the distance between two generic points
		int w = a.x-b.x, h = a.y-b.y;

		// Leaving out the square root keeps the result an integer that still orders distances:
		// (0,0) to (3,4) gives 25. A difference above 46340 in magnitude overflows int.
		return w*w + h*h;
	}

	// mathematical functions, by default work with degrees
	private static final float sin[] = { .0000f, .0175f, .0349f, .0523f, .0698f, .0872f, .1045f, .1219f, .1392f, .1564f, .1736f, .1908f, .2079f, .2250f, .2419f, .2588f, .2756f, .2924f, .3090f, .3256f, .3420f, .3584f, .3746f, .3907f, .4067f, .4226f, .4384f, .4540f, .4695f, .4848f, .5000f, .5150f, .5299f, .5446f, .5592f, .5736f, .5878f, .6018f, .6157f, .6293f, .6428f, .6561f, .6691f, .6820f, .6947f, .7071f, .7193f, .7314f, .7431f, .7547f, .7660f, .7771f, .7880f, .7986f, .8090f, .8192f, .8290f, .8387f, .8480f, .8572f, .8660f, .8746f, .8829f, .8910f, .8988f, .9063f, .9135f, .9205f, .9272f, .9336f, .9397f, .9455f, .9511f, .9563f, .9613f, .9659f, .9703f, .9744f, .9781f, .9816f, .9848f, .9877f, .9903f, .9925f, .9945f, .9962f, .9976f, .9986f, .9994f, .9998f, 1f };
	/**
	 * Values rise with the degree; the last tangent entry is 10000000 rather than an infinite
	 * value, so the top index returns a finite float.
	 */
	private static final float tan[] = { .0000f, .0175f, .0349f, .0524f, .0699f, .0875f, .1051f, .1228f, .1405f, .1584f, .1763f, .1944f, .2126f, .2307f, .2493f, .2679f, .2867f, .3057f, .3249f, .3443f, .3640f, .3839f, .4040f, .4245f, .4452f, .4663f, .4877f, .5095f, .5317f, .5543f, .5774f, .6009f, .6249f, .6494f, .6745f, .7002f, .7265f, .7536f, .7813f, .8098f, .8391f, .8693f, .9004f, .9325f, .9657f, 1.0000f, 1.0355f, 1.0724f, 1.1106f, 1.1504f, 1.1918f, 1.2349f, 1.2799f, 1.3270f, 1.3764f, 1.4281f, 1.4826f, 1.5399f, 1.6003f, 1.6643f, 1.7321f, 1.8040f, 1.8807f, 1.9626f, 2.0503f, 2.1445f, 2.2460f, 2.3559f, 2.4751f, 2.6051f, 2.7475f, 2.9042f, 3.0777f, 3.2709f, 3.4874f, 3.7321f, 4.0108f, 4.3315f, 4.7046f, 5.1446f, 5.6713f, 6.3138f, 7.1154f, 8.1443f, 9.5144f, 11.4301f, 14.3007f, 19.0811f, 28.6363f, 57.2900f, 10000000f };  
}
