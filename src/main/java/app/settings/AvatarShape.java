package app.settings;

/**
 * Defines possible avatar shapes.
 */
public enum AvatarShape
{
    /**
     * Circle.
     */
    CIRCLE,
    
    /**
     * Rounded rectangle.
     */
    ROUNDED_RECTANGLE;


    /**
     * Enum constructors are always private; this one sets no per-constant fields.
     */
    private AvatarShape()
    {
    }
}
