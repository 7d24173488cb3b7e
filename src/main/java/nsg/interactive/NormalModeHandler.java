package nsg.interactive;

@SuppressWarnings("serial")
public class NormalModeHandler{
}
