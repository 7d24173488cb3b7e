/*
 * Left-aligns a plain panel's default layout and applies the shared background color.
 */
package nsg.panels;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import nsg.NSGParameters;

public class NormalModePanel extends JPanel{
	static final long serialVersionUID = 0;
	
	public NormalModePanel(){
		// The later cast works because JPanel defaults to FlowLayout.
		super();
		((FlowLayout)getLayout()).setAlignment(FlowLayout.LEFT);
		setBackground(NSGParameters.PANEL_COLOR);		
	}
	
}
