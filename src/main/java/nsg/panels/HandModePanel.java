/*
 * Builds a left-aligned flow-layout panel with no gaps and the shared panel background color.
 */
package nsg.panels;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import nsg.NSGParameters;

public class HandModePanel extends JPanel{
	static final long serialVersionUID = 0;

	public HandModePanel(){
		super();
		// Zero gaps pack child components edge to edge.
		setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		((FlowLayout)getLayout()).setAlignment(FlowLayout.LEFT);
		setBackground(NSGParameters.PANEL_COLOR);
	}

}
