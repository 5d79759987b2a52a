/*
 * Builds a classpath PNG path inside one folder: folder "russian" and path "menu" give
 * "/russian/menu.png".
 */
package start;

public final class ResourcePath
{
	private String folder;

	public ResourcePath(String folder)
	{
		this.folder = folder;
	}

	public final String getImagePath(String path)
	{
		return new StringBuffer()
        .append("/")
        .append(folder)
        .append("/")
        .append(path)
        .append(".png")
        .toString();
	}
}
