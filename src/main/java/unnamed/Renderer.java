package unnamed;

public interface Renderer {
    void render(int width);
}
