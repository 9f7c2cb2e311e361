// Stand-in for the GUI builder's layout runtime, which no registry serves: written from VCrypt's callers alone.
// Where a component sits in an AnchorLayout: each side in thousandths of the parent's width (left, right) or height (top, bottom).
package com.cloudgarden.layout;

public class AnchorConstraint
{
	// A side's value is its place relative to the parent, in thousandths
	public static final int ANCHOR_REL = 2;

	int top;
	int right;
	int bottom;
	int left;

	// The anchor types are taken for the callers' sake: ANCHOR_REL, the only one they use, is applied to every side
	public AnchorConstraint(int top, int right, int bottom, int left, int topType, int rightType, int bottomType, int leftType)
	{
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.left = left;
	}
}
