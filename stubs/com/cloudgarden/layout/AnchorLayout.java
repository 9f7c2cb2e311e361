// Stand-in for the GUI builder's layout runtime, which no registry serves: written from VCrypt's callers alone.
// Lays out each component of its container where its AnchorConstraint puts it, relative to the container's size.
package com.cloudgarden.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class AnchorLayout implements LayoutManager2
{
	private final Map<Component, AnchorConstraint> constraints = new HashMap<Component, AnchorConstraint>();

	public void addLayoutComponent(Component component, Object constraint)
	{
		if(constraint instanceof AnchorConstraint)
		{
			constraints.put(component, (AnchorConstraint) constraint);
		}
	}

	public void addLayoutComponent(String name, Component component)
	{
	}

	public void removeLayoutComponent(Component component)
	{
		constraints.remove(component);
	}

	public void layoutContainer(Container parent)
	{
		Insets insets = parent.getInsets();
		int width = parent.getWidth() - insets.left - insets.right;
		int height = parent.getHeight() - insets.top - insets.bottom;
		for(Component component : parent.getComponents())
		{
			AnchorConstraint c = constraints.get(component);
			if(c != null)
			{
				int x = width * c.left / 1000;
				int y = height * c.top / 1000;
				component.setBounds(insets.left + x, insets.top + y, width * c.right / 1000 - x, height * c.bottom / 1000 - y);
			}
		}
	}

	// The smallest size in which every component gets at least its preferred size
	public Dimension preferredLayoutSize(Container parent)
	{
		Dimension size = new Dimension(0, 0);
		for(Component component : parent.getComponents())
		{
			AnchorConstraint c = constraints.get(component);
			if(c != null && c.right > c.left && c.bottom > c.top)
			{
				Dimension preferred = component.getPreferredSize();
				size.width = Math.max(size.width, preferred.width * 1000 / (c.right - c.left));
				size.height = Math.max(size.height, preferred.height * 1000 / (c.bottom - c.top));
			}
		}
		Insets insets = parent.getInsets();
		size.width += insets.left + insets.right;
		size.height += insets.top + insets.bottom;
		return size;
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return new Dimension(0, 0);
	}

	public Dimension maximumLayoutSize(Container parent)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container parent)
	{
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container parent)
	{
		return 0.5f;
	}

	public void invalidateLayout(Container parent)
	{
	}
}
