function triangularSurf(tri, x, y, z)
% TRIANGULARSURF Opens a new figure and draws the triangular surface of the
%   triangles tri (a row a triangle, three 1-based vertex indices) over the
%   vertices x, y, z.
    figure;
    trisurf(tri, x, y, z);
end
